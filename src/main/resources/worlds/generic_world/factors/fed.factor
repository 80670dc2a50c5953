{
  "factorName": "Fed",
  "tempChange": 0.2,
  "tempUnit": "CELSIUS",
  "condition": """
    CONSUMED_FOOD_OR_DRINK
  """
}
