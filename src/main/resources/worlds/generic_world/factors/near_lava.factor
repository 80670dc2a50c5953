{
  "factorName": "Near lava",
  "tempChange": 4.0,
  "tempUnit": "CELSIUS",
  "condition": """
    STANDING_NEAR_LAVA
  """
}
