{
  "factorName": "Resting",
  "tempChange": -0.3,
  "tempUnit": "CELSIUS",
  "condition": """
    SNEAKING | SLEEPING
  """
}
