{
  "factorName": "Floating in water",
  "tempChange": -0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    FLOATING_IN_WATER
  """
}
