/*
 * Thin wrapper over one SharedPreferences file. Writes are batched in an editor created lazily,
 * and commit adds a "t" timestamp unless customCommitTime was passed as true. Callers put or
 * remove keys and then call commit; nothing is stored before commit. The key "t" is reserved, so
 * putString and remove ignore it. With a null context, every write does nothing and getString
 * returns an empty string.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import util.StringChecks;

public class PrefsStore {
   public Context context;
   public String prefsName;
   public boolean commitTimestamp;
   public SharedPreferences prefs = null;
   public SharedPreferences.Editor editor = null;

   public PrefsStore(Context ctx, String name, String file, boolean bNoTimestamp, boolean customCommitTime) {
      this.commitTimestamp = customCommitTime;
      this.prefsName = file;
      this.context = ctx;
      if (ctx != null) {
         // Mode 0 is Context.MODE_PRIVATE.
         this.prefs = ctx.getSharedPreferences(file, 0);
      }

   }

   public String getString(String key) {
      String str = "";
      if (this.prefs != null) {
         str = this.prefs.getString(key, str);
         // Any stored value that StringChecks treats as empty is returned as an empty string.
         if (StringChecks.isEmpty(str)) {
            str = "";
         }
      }

      return str;
   }

   public void putString(String key, String val) {
      if (!StringChecks.isEmpty(key)) {
         // Writes to "t" are dropped so that callers cannot overwrite the commit timestamp.
         if (!key.equals("t")) {
            this.ensureEditor();
            if (this.editor != null) {
               this.editor.putString(key, val);
            }

         }
      }
   }

   public void remove(String key) {
      if (!StringChecks.isEmpty(key)) {
         if (!key.equals("t")) {
            this.ensureEditor();
            if (this.editor != null) {
               this.editor.remove(key);
            }

         }
      }
   }

   public boolean commit() {
      boolean result = true;
      long t = System.currentTimeMillis();
      if (this.editor != null) {
         if (!this.commitTimestamp && this.prefs != null) {
            // Stamped in the same batch as the pending edits, so the time saved matches the moment
            // of this commit.
            this.editor.putLong("t", t);
         }

         // The editor is kept after commit, so later puts and removes reuse it for the next batch.
         result = this.editor.commit();
      }

      if (this.prefs != null && this.context != null) {
         this.prefs = this.context.getSharedPreferences(this.prefsName, 0);
      }

      return result;
   }

   public final void ensureEditor() {
      // Created once and reused; stays null for as long as prefs is null.
      if (this.editor == null && this.prefs != null) {
         this.editor = this.prefs.edit();
      }

   }
}
