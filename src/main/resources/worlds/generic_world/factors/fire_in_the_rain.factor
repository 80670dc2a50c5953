{
  "factorName": "Fire in the rain",
  "tempChange": 0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    INFLUENCED_BY_ANY_HEAT_SOURCE
    & RAINING_OR_SNOWING_ON_PLAYER
  """
}
