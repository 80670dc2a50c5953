{
  "factorName": "Shelter",
  "tempChange": 0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    IN_CLOSED_SPACE & UNDER_ROOF
  """
}
