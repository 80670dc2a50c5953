{
  "factorName": "Deep underground",
  "tempChange": 0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    LOW_ALTITUDE
  """
}
