{
  "factorName": "Storm",
  "tempChange": -0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    STORM | THUNDERING
  """
}
