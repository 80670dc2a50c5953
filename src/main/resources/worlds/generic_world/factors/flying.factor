{
  "factorName": "Cold wind while flying",
  "tempChange": -0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    FLYING
  """
}
