{
  "factorName": "Leather clothes",
  "tempChange": 0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    WEARING_LEATHER_HELMET
    | WEARING_LEATHER_CHESTPLATE
    | WEARING_LEATHER_LEGGINGS
    | WEARING_LEATHER_BOOTS
  """
}
