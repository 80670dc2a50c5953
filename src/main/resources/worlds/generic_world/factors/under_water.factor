{
  "factorName": "Under water",
  "tempChange": -2.0,
  "tempUnit": "CELSIUS",
  "condition": """
    UPPER_BODY_IN_WATER
  """
}
