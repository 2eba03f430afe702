/*
 * Draws one of thirty fixed button labels, picked by an integer set at construction. Each label is
 * a single call to n0.h5_2.b with a text and a run of fixed arguments. The class implements a
 * function of RowScope, Composer and Int, so each shared instance in the companion object can be
 * passed on as a value of that function type, and c1.slot3 receives RemoveLabel for the label
 * property. On each call, invoke first checks the Int flags and the composer and may skip;
 * otherwise it runs the branch for variant. Instances hold no state beyond variant, so one object
 * serves every call.
 */
package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

class ActionButtonLabels(@JvmField val variant: Int) :
    Function3<RowScope, Composer, Int, Unit> {

    /**
     * p1 is never read; p2 is passed through as the composer argument of the chosen call.
     */
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Nothing changed since the last composition: skip the label
        if ((p3 and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            // Without this return, the when below would still run and draw the label after the
            // group was skipped.
            return
        }
        // The trailing numbers follow the arguments. When the third and fourth arguments are both
        // 0L, a branch passes 0 and 131070. A set third argument gives 384 and 131066, which is
        // 131070 minus 4. A set fourth argument gives 3072 and 131062, which is minus 8. Both set
        // give 3456 (384 + 3072) and 131058, which is minus 12. Every branch here follows this
        // pairing.
        when (variant) {
            // Branches 0, 8, 16, 18, 23, 24 and 26 pass j1.p0_2.d(0xFFD70015L) as the third
            // argument. Branches 6, 7, 20, 21 and 22 pass j1.p0_2.d(0xFF0071E3L).
            0 -> n0.h5_2.b(
                tr("Ferma", "Stop", "Stop"),
                null, j1.p0_2.d(0xFFD70015L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            // Branches 1 to 4, 9, 12 to 15, 19, 25 and 27 set neither the third nor the fourth
            // argument, so they differ only in their text.
            1 -> n0.h5_2.b(
                tr("Avvia il controllo", "Start the check", "Controle starten"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            2 -> n0.h5_2.b(
                tr("Guida: leggere lo SMART dell’iPod",
                    "Guide: reading the iPod’s SMART",
                    "Gids: de SMART van de iPod lezen"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            3 -> n0.h5_2.b(
                tr("SSD o iFlash: quale scegliere",
                    "SSD or iFlash: which to choose",
                    "SSD of iFlash: welke kiezen"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            4 -> n0.h5_2.b(
                tr("Disco nuovo o SSD: lo montiamo noi",
                    "New disk or SSD: we fit it for you",
                    "Nieuwe schijf of SSD: wij bouwen hem in"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            // This is the only branch whose third argument is j1.u_2.c. PRIMARY refers to this
            // instance.
            5 -> n0.h5_2.b(
                tr("Salta", "Skip", "Overslaan"),
                null, j1.u_2.c, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            // This branch has the same text as 7, 20 and 22 but without the prefix or the fourth
            // argument. SECONDARY refers to this instance.
            6 -> n0.h5_2.b(
                tr("Indietro", "Back", "Terug"),
                null, j1.p0_2.d(0xFF0071E3L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            // Branches 7, 20 and 22 match in every argument, so their three instances draw the
            // same label. Editing one branch leaves the other two unchanged. The text is the fixed
            // prefix joined to tr's result.
            7 -> n0.h5_2.b(
                "‹ " + tr("Indietro", "Back", "Terug"),
                null, j1.p0_2.d(0xFF0071E3L), y5.a_2.z(16), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 3456, 0, 131058,
            )

            8 -> n0.h5_2.b(
                tr("Ripristina", "Restore", "Herstel"),
                null, j1.p0_2.d(0xFFD70015L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            // Branches 9 and 27 are identical. Branch 17 has the same texts but also sets the
            // fourth argument.
            9 -> n0.h5_2.b(
                tr("Annulla", "Cancel", "Annuleren"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            // Branches 10, 11 and 28 pass the plain literal "OK" instead of a tr call, and pass 6
            // where other branches without set arguments pass 0. All three are identical.
            10 -> n0.h5_2.b(
                "OK",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 6, 0, 131070,
            )

            11 -> n0.h5_2.b(
                "OK",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 6, 0, 131070,
            )

            12 -> n0.h5_2.b(
                tr("1. Backup completo",
                    "1. Full backup",
                    "1. Volledige back-up"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            13 -> n0.h5_2.b(
                tr("2. Ripristino completo",
                    "2. Full restore",
                    "2. Volledige herstel"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            14 -> n0.h5_2.b(
                tr("Scegli dove salvare…",
                    "Choose where to save…",
                    "Kies waar je wilt opslaan…"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            15 -> n0.h5_2.b(
                tr("Apri un backup…", "Open a backup…", "Open een back-up…"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            16 -> n0.h5_2.b(
                tr("Ripristina sull’iPod",
                    "Restore to iPod",
                    "Herstel op iPod"),
                null, j1.p0_2.d(0xFFD70015L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            // This branch shares y5.a_2.z(13) and the pair 3072 / 131062 with the else branch;
            // only the text differs.
            17 -> n0.h5_2.b(
                tr("Annulla", "Cancel", "Annuleren"),
                null, 0L, y5.a_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 3072, 0, 131062,
            )

            // The English text "Stop" matches branch 0, and so do the other arguments, but the
            // Italian text differs: "Interrompi" here, "Ferma" there.
            18 -> n0.h5_2.b(
                tr("Interrompi", "Stop", "Stoppen"),
                null, j1.p0_2.d(0xFFD70015L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            19 -> n0.h5_2.b(
                tr("Continua", "Continue", "Doorgaan"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            20 -> n0.h5_2.b(
                "‹ " + tr("Indietro", "Back", "Terug"),
                null, j1.p0_2.d(0xFF0071E3L), y5.a_2.z(16), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 3456, 0, 131058,
            )

            21 -> n0.h5_2.b(
                tr("Condividi", "Share", "Delen"),
                null, j1.p0_2.d(0xFF0071E3L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            22 -> n0.h5_2.b(
                "‹ " + tr("Indietro", "Back", "Terug"),
                null, j1.p0_2.d(0xFF0071E3L), y5.a_2.z(16), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 3456, 0, 131058,
            )

            // Branches 23 and 24 are identical. They match branch 0 in every argument except the
            // text.
            23 -> n0.h5_2.b(
                tr("Annulla", "Cancel", "Annuleren"),
                null, j1.p0_2.d(0xFFD70015L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            24 -> n0.h5_2.b(
                tr("Annulla", "Cancel", "Annuleren"),
                null, j1.p0_2.d(0xFFD70015L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            25 -> n0.h5_2.b(
                tr("Analizza la libreria",
                    "Check the library",
                    "Controleer de bibliotheek"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            // This branch belongs to RemoveLabel, the instance handed to c1.slot3 for label below.
            26 -> n0.h5_2.b(
                tr("Rimuovi", "Remove", "Verwijder"),
                null, j1.p0_2.d(0xFFD70015L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 384, 0, 131066,
            )

            27 -> n0.h5_2.b(
                tr("Annulla", "Cancel", "Annuleren"),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 0, 0, 131070,
            )

            28 -> n0.h5_2.b(
                "OK",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 6, 0, 131070,
            )

            else -> n0.h5_2.b(
                tr("Backup e ripristino", "Backup and restore", "Back-up en herstel"),
                null, 0L, y5.a_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                p2, 3072, 0, 131062,
            )
        }
    }

    /**
     * There is one shared instance per value from 0 to 29, created with the companion object and
     * reused on every composition instead of being built per call.
     */
    companion object {
        @JvmField val StopLabel = ActionButtonLabels(0)
        @JvmField val StartCheckLabel = ActionButtonLabels(1)
        @JvmField val SmartGuideLabel = ActionButtonLabels(2)
        @JvmField val SsdChoiceLabel = ActionButtonLabels(3)
        @JvmField val NewDiskLabel = ActionButtonLabels(4)
        @JvmField val SkipLabel = ActionButtonLabels(5)
        @JvmField val BackLabel = ActionButtonLabels(6)
        @JvmField val BackArrowLabel = ActionButtonLabels(7)
        @JvmField val RestoreLabel = ActionButtonLabels(8)
        @JvmField val CancelLabel = ActionButtonLabels(9)
        @JvmField val OkLabel = ActionButtonLabels(10)
        @JvmField val ConfirmLabel = ActionButtonLabels(11)
        @JvmField val FullBackupLabel = ActionButtonLabels(12)
        @JvmField val FullRestoreLabel = ActionButtonLabels(13)
        @JvmField val ChooseSaveLocationLabel = ActionButtonLabels(14)
        @JvmField val OpenBackupLabel = ActionButtonLabels(15)
        @JvmField val RestoreToIpodLabel = ActionButtonLabels(16)
        @JvmField val CancelSizedLabel = ActionButtonLabels(17)
        @JvmField val InterruptLabel = ActionButtonLabels(18)
        @JvmField val ContinueLabel = ActionButtonLabels(19)
        @JvmField val BackArrowOutlinedLabel = ActionButtonLabels(20)
        @JvmField val ShareLabel = ActionButtonLabels(21)
        @JvmField val BackArrowTextLabel = ActionButtonLabels(22)
        @JvmField val CancelOutlinedLabel = ActionButtonLabels(23)
        @JvmField val CancelColoredLabel = ActionButtonLabels(24)
        @JvmField val AnalyzeLibraryLabel = ActionButtonLabels(25)
        @JvmField val RemoveLabel = ActionButtonLabels(26)
        @JvmField val CancelPlainLabel = ActionButtonLabels(27)
        @JvmField val OkPlainLabel = ActionButtonLabels(28)
        /**
         * Value 29 has no branch of its own and reaches else, as any value above 28 would.
         */
        @JvmField val BackupAndRestoreLabel = ActionButtonLabels(29)
        // The skip and back labels under the names the text styles read.
        @JvmField val PRIMARY = SkipLabel
        /**
         * PRIMARY and SECONDARY are the same objects as SkipLabel and BackLabel, not copies, so an
         * identity comparison between each pair is true.
         */
        @JvmField val SECONDARY = BackLabel
        /** The duplicates' action button: "Remove". */
        val label: @androidx.compose.runtime.Composable RowScope.() -> Unit = c1.slot3(RemoveLabel)
    }
}
