{
  "factorName": "Walking",
  "tempChange": 0.3,
  "tempUnit": "CELSIUS",
  "condition": """
    WALKING
  """
}
