{
  "factorName": "Around a heat source",
  "tempChange": 1.0,
  "tempUnit": "CELSIUS",
  "condition": """
    STANDING_AROUND_HEAT_SOURCE
  """
}
