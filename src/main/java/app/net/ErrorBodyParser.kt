package app.net

/** Reads the error bodies of failed calls; ErrorMapper does the parsing. */
class ErrorBodyParser
