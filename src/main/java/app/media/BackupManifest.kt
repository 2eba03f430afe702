package app.media

/** A backup's manifest as read from backup-manifest.json (see IpodSync.readBackupManifest). */
typealias BackupManifest = Manifest

/** One file listed in a backup manifest. */
typealias BackupFile = FileRecord

/** The manifest the restore reads, also under the name RestoreJob gives it. */
typealias Ipod = Manifest

fun BackupManifest(
    name: String, family: String?, guid: String?, tracks: Int, categories: List<String>, files: List<BackupFile>,
): BackupManifest = Manifest(name, family, guid, tracks, ArrayList(categories), ArrayList(files))
