{
  "factorName": "Night in the open",
  "tempChange": -1.5,
  "tempUnit": "CELSIUS",
  "condition": """
    (NIGHT | MIDNIGHT)
    & !UNDER_ROOF
  """
}
