{
  "factorName": "Hot food",
  "tempChange": 1.0,
  "tempUnit": "CELSIUS",
  "condition": """
    CONSUMED_MUSHROOM_STEW | CONSUMED_COOKED_BEEF
  """
}
