package share

/** Something to share: a link, a file, a list of files, picture bytes. */
interface ShareMedia
