{
  "factorName": "Rain or snow",
  "tempChange": -1.5,
  "tempUnit": "CELSIUS",
  "condition": """
    RAINING_OR_SNOWING_ON_PLAYER
  """
}
