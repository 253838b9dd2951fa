package app.comp_pdf.config

/** The configuration an engine (image or PDF) is set up with before it makes tasks. */
abstract class ImageConfig
