/*
 * Holds composable content entries for a second set of buttons and one failure notice, each built
 * once when the class loads. Each entry wraps an ActionButtonLabels or IpodHelpContent value in a
 * y0.a_2 with a fixed integer key and false. The two fields after the static block are aliases of
 * entries built there.
 */
package app.media;

public abstract class SettingKeysB {
   public static final y0.a_2 analyzeLibrary;
   public static final y0.a_2 backArrowOutlined;
   public static final y0.a_2 backArrowText;
   public static final y0.a_2 cancelColored;
   public static final y0.a_2 cancelOutlined;
   public static final y0.a_2 cancelPlain;
   public static final y0.a_2 okPlain;
   public static final y0.a_2 operationFailedAlt;
   public static final y0.a_2 remove;
   public static final y0.a_2 share;

   static {
      // One local is reassigned before each button entry, and the failure notice uses its own
      // IpodHelpContent local.
      ActionButtonLabels label = ActionButtonLabels.BackArrowOutlinedLabel;
      backArrowOutlined = new y0.a_2(1055552645, label, false);
      label = ActionButtonLabels.ShareLabel;
      share = new y0.a_2(-966167233, label, false);
      label = ActionButtonLabels.BackArrowTextLabel;
      backArrowText = new y0.a_2(-1293352950, label, false);
      label = ActionButtonLabels.CancelOutlinedLabel;
      cancelOutlined = new y0.a_2(1641968378, label, false);
      label = ActionButtonLabels.CancelColoredLabel;
      cancelColored = new y0.a_2(1372690029, label, false);
      label = ActionButtonLabels.AnalyzeLibraryLabel;
      analyzeLibrary = new y0.a_2(869391606, label, false);
      label = ActionButtonLabels.RemoveLabel;
      remove = new y0.a_2(-1579526167, label, false);
      label = ActionButtonLabels.CancelPlainLabel;
      cancelPlain = new y0.a_2(-2009184473, label, false);
      label = ActionButtonLabels.OkPlainLabel;
      okPlain = new y0.a_2(-432745094, label, false);
      var helpContent = IpodHelpContent.OPERATION_FAILED_ALT;
      operationFailedAlt = new y0.a_2(-1975025919, helpContent, false);
   }

   // The dismiss labels of two dialogs, under the names their content lambda reads.
   public static final y0.a_2 firstButtonLabel = cancelPlain;
   /**
    * These aliases must stay after the static block because static initialisers run in source
    * order; above it they would read null.
    */
   public static final y0.a_2 secondButtonLabel = okPlain;
}
