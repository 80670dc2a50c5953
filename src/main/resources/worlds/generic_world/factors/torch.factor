{
  "factorName": "Torch",
  "tempChange": 0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    HEAT_FROM_TORCH
  """
}
