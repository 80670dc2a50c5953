{
  "factorName": "Feet in water",
  "tempChange": -1.0,
  "tempUnit": "CELSIUS",
  "condition": """
    LOWER_BODY_IN_WATER & !UPPER_BODY_IN_WATER
  """
}
