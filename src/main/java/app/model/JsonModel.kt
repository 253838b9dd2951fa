package app.model

/**
 * Marks a class that the key-value delegates store as JSON.
 */
interface JsonModel
