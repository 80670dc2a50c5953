{
  "factorName": "High altitude",
  "tempChange": -1.0,
  "tempUnit": "CELSIUS",
  "condition": """
    HIGH_ALTITUDE
  """
}
