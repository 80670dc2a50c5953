{
  "factorName": "No clothes",
  "tempChange": -0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    WEARING_NO_HELMET
    & WEARING_NO_CHESTPLATE
    & WEARING_NO_LEGGINGS
    & WEARING_NO_BOOTS
  """
}
