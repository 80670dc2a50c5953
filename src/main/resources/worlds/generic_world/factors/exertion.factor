{
  "factorName": "Hard work",
  "tempChange": 1.0,
  "tempUnit": "CELSIUS",
  "condition": """
    SPRINTING | SWIMMING | MINING | PLACING_BLOCKS
  """
}
