package app.comp_pdf.config

/** The configuration of a PDF task. */
abstract class PdfTaskConfig : ImageConfig()
