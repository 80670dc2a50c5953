{
  "factorName": "Cold iron armour",
  "tempChange": -0.3,
  "tempUnit": "CELSIUS",
  "condition": """
    WEARING_IRON_HELMET
    | WEARING_IRON_CHESTPLATE
    | WEARING_IRON_LEGGINGS
    | WEARING_IRON_BOOTS
  """
}
