/*
 * Holds composable content entries for the backup and restore screens, each built once when the
 * class loads. Each entry wraps an ActionButtonLabels or IpodHelpContent value in a y0.a_2 with a
 * fixed integer key and false. Fields declared after the static block are aliases that refer to
 * entries already built there.
 */
package app.media;

public abstract class SettingKeys2 {
   public static final y0.a_2 cancel;
   public static final y0.a_2 cancelSized;
   public static final y0.a_2 chooseSaveLocation;
   public static final y0.a_2 confirm;
   public static final y0.a_2 continueButton;
   public static final y0.a_2 doneNotice;
   public static final y0.a_2 fullBackup;
   public static final y0.a_2 fullRestore;
   public static final y0.a_2 interrupt;
   public static final y0.a_2 backArrow;
   public static final y0.a_2 ok;
   public static final y0.a_2 openBackup;
   public static final y0.a_2 operationFailed;
   public static final y0.a_2 restore;
   public static final y0.a_2 restoreConfirm;
   public static final y0.a_2 restoreToIpod;

   static {
      // The label local is reused for every button entry and overwritten before each construction.
      ActionButtonLabels label = ActionButtonLabels.BackArrowLabel;
      backArrow = new y0.a_2(-1068269093, label, false);
      label = ActionButtonLabels.FullBackupLabel;
      fullBackup = new y0.a_2(-13746325, label, false);
      label = ActionButtonLabels.FullRestoreLabel;
      fullRestore = new y0.a_2(1795694036, label, false);
      label = ActionButtonLabels.ChooseSaveLocationLabel;
      chooseSaveLocation = new y0.a_2(-1854077932, label, false);
      label = ActionButtonLabels.OpenBackupLabel;
      openBackup = new y0.a_2(2013619635, label, false);
      label = ActionButtonLabels.RestoreToIpodLabel;
      restoreToIpod = new y0.a_2(-289815017, label, false);
      label = ActionButtonLabels.CancelSizedLabel;
      cancelSized = new y0.a_2(-1373675793, label, false);
      label = ActionButtonLabels.InterruptLabel;
      interrupt = new y0.a_2(-944494180, label, false);
      label = ActionButtonLabels.ContinueLabel;
      continueButton = new y0.a_2(-1892546146, label, false);
      label = ActionButtonLabels.RestoreLabel;
      restore = new y0.a_2(1346500101, label, false);
      label = ActionButtonLabels.CancelLabel;
      cancel = new y0.a_2(801627527, label, false);
      // Help-content entries use a separate local, reassigned three times to IpodHelpContent
      // values.
      var helpContent = IpodHelpContent.RESTORE_CONFIRM;
      restoreConfirm = new y0.a_2(1115483340, helpContent, false);
      label = ActionButtonLabels.OkLabel;
      ok = new y0.a_2(640579179, label, false);
      helpContent = IpodHelpContent.DONE_NOTICE;
      doneNotice = new y0.a_2(2112654212, helpContent, false);
      label = ActionButtonLabels.ConfirmLabel;
      confirm = new y0.a_2(-111391980, label, false);
      helpContent = IpodHelpContent.OPERATION_FAILED;
      operationFailed = new y0.a_2(1508474349, helpContent, false);
   }

   // The dismiss labels of the backup screen's dialogs, under the names their content lambda reads.
   public static final y0.a_2 firstButtonLabel = cancel;
   /**
    * Static initialisers run in source order, so these aliases must stay below the static block or
    * they would read null. Each alias is the same object as its source, so firstButtonLabel and
    * fourthButtonLabel are both cancel.
    */
   public static final y0.a_2 secondButtonLabel = cancelSized;
   public static final y0.a_2 thirdButtonLabel = ok;
   public static final y0.a_2 fourthButtonLabel = cancel;

   // The restore confirmation's button (ContentLambda5, which starts the restore) shows the restore label under this name.
   public static final y0.a_2 styleKey = restore;
}
