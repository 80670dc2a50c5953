{
  "factorName": "Cold drink",
  "tempChange": -1.0,
  "tempUnit": "CELSIUS",
  "condition": """
    CONSUMED_MILK_BUCKET | CONSUMED_POTION_WATER
  """
}
