package app.rennonix.config

/** The configuration of a PDF task. */
abstract class PdfTaskConfig : ImageConfig()
