{
  "factorName": "Sunshine",
  "tempChange": 0.5,
  "tempUnit": "CELSIUS",
  "condition": """
    (DAY | NOON)
    & IN_OPEN_SPACE
    & !UNDER_ROOF
  """
}
