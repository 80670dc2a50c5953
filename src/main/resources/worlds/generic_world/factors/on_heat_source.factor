{
  "factorName": "On a heat source",
  "tempChange": 3.0,
  "tempUnit": "CELSIUS",
  "condition": """
    STANDING_ON_HEAT_SOURCE
  """
}
