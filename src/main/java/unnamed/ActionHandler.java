/*
 * Dispatches a menu action string to one of three handlers; eventId and data are not used. The two
 * item handlers share findItemIndex to find the first context slot holding any listed id, then
 * send a packet carrying that slot index, or show a notice when nothing matches. The third handler
 * only asks the device controller to collect a reward.
 */
package unnamed;

class ActionHandler implements MenuCallback {
  private int itemIndex;
  private String action;
  
  public ActionHandler(int itemIndex, String action) {
    this.itemIndex = itemIndex;
    this.action = action;
  }
  
  @Override
public void onMenuAction(int eventId, Object data) {
    // Action strings must match exactly; an unrecognised action does nothing.
    if (action.equals("useCapsule")) {
      useCapsule();
    } else if (action.equals("usePorata")) {
      usePorata();
    } else if (action.equals("menuZone")) {
      openMenuZone();
    }
  }
  
  public void usePorata() {
	  // Slots are scanned in order and each slot is tested against every id, so the lowest
	  // matching slot wins regardless of which id is listed first.
	  byte index = findItemIndex(new short[]{1411,921,454});
		if(index == -1)
		{
			Notices.board.show("Không tìm thấy bông tai", 0);
		}
		else
			DeviceController.getInstance().sendPacket((byte) 0, (byte)1, index, (short)-1);
  }
  
  public void useCapsule() {
	  byte index = findItemIndex(new short[]{194,193});
		if(index == -1)
		{
			Notices.board.show("Không tìm thấy capsule", 0);
		}
		else
			DeviceController.getInstance().sendPacket((byte) 0, (byte)1, index, (short)-1);
  }
  
  // Returns the first slot holding one of the given ids, or -1 if none matches.
  public static byte findItemIndex(short[] ids) {
		Context context = Context.getInstance();
		
		EffectSet[] slots = context.slots;
		
		int slotCount = slots.length;
		
		// Empty slots are skipped, and the first hit returns at once: with ids {194,193} and slot
		// 3 holding 193, the result is 3.
		for (byte slot = 0; slot < slotCount; slot++) {
			EffectSet effect = slots[slot];
			
			if (effect == null) {
				continue;
			}

			for(int j = 0; j < ids.length; j++)
			{
				if (effect.automation.itemIndex == ids[j])
				{
					return slot;
				}
			}
			
		}
		
		// Both callers treat -1 as "not found" and show a notice instead of sending a packet.
		return -1;
	}
  
  public static void openMenuZone() {
	  DeviceController.getInstance().collectReward();
  }
}
