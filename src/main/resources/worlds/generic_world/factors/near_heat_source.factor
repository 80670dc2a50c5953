{
  "factorName": "Near a heat source",
  "tempChange": 2.0,
  "tempUnit": "CELSIUS",
  "condition": """
    STANDING_NEAR_HEAT_SOURCE
  """
}
