package app.comp_pdf.config

/** What a PDF task hands its storage delegate to keep: a document's pages, or pages to merge. */
abstract class PdfBaseEntry
