// Stand-in: kotlinx.coroutines' Semaphore under the name BatchTransferJob gives the converter's worker limit.
package app.dropbox

typealias DropboxClient = kotlinx.coroutines.sync.Semaphore
