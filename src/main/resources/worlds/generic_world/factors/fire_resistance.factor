{
  "factorName": "Fire resistance",
  "tempChange": -2.0,
  "tempUnit": "CELSIUS",
  "condition": """
    POTION_FIRE_RESISTANCE | CONSUMED_POTION_FIRE_RESISTANCE
  """
}
