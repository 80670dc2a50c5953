{
  "factorName": "Standing in lava",
  "tempChange": 10.0,
  "tempUnit": "CELSIUS",
  "condition": """
    STANDING_IN_LAVA
  """
}
