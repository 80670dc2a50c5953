{
  "factorName": "Snow without a coat",
  "tempChange": -1.0,
  "tempUnit": "CELSIUS",
  "condition": """
    SNOWY & WEARING_NO_CHESTPLATE
  """
}
