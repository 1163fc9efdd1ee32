/*
 * Applies the credential type picked in a list dialog to PassengerAddOrChangeActivity and sets the
 * ID field to match.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.DialogInterface;

class DialogItemClickListener implements DialogInterface.OnClickListener
{
  final PassengerAddOrChangeActivity activity;

  DialogItemClickListener(PassengerAddOrChangeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // which is the picked row, used as an index into credentialStyleNames.
    this.activity.credentialStyleView.setText(this.activity.credentialStyleNames[which]);
    
    // Restores the stored ID number only when the original credential type is chosen again
    if (this.activity.addOrChange.equals("change")) {
      // The shown name is mapped back through findCredentialNeed and compared with the stored
      // credentialType; equals is called on credentialType, so it must not be null.
      if (this.activity.credentialType.equals(this.activity.findCredentialNeed(this.activity.credentialStyleView.getText().toString()))) {
        this.activity.idEdit.setText(this.activity.idCode);
      }
      else {
        this.activity.idEdit.setText("");
      }
    } else {
      // In add mode every pick empties the ID field.
      this.activity.idEdit.setText("");
    }
  }
}
