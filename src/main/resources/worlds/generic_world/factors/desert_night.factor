{
  "factorName": "Desert night",
  "tempChange": -1.5,
  "tempUnit": "CELSIUS",
  "condition": """
    DRY & (NIGHT | MIDNIGHT)
  """
}
