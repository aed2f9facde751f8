/**
 * Holds eight strings describing a source term and its transfer: canonical form, language, part of
 * speech and subject field for each side. Values are set only by a constructor, and the
 * no-argument one sets all eight to ""; the other methods are getters and toString.
 */
class OlifEntry
{
  private String canForm, language, ptOfSpeech, subjField, transCanForm, transLanguage,
                 transPtOfSpeech, transSubjField;

  public OlifEntry()
  {
    canForm = "";
    language = "";
    ptOfSpeech = "";
    subjField = "";
    transCanForm = "";
    transLanguage = "";
    transPtOfSpeech = "";
    transSubjField = "";
  }

  /**
   * Parameters map in order to the four source fields, then the four target fields; a null
   * argument is stored as given and printed as "null" by toString.
   */
  public OlifEntry(String src_can, String src_lang, String src_pos, String subj, String tar_can, String tar_lang, String tar_pos, String tar_subj)
  {
    canForm = src_can;
    language = src_lang;
    ptOfSpeech = src_pos;
    subjField = subj;
    transCanForm = tar_can;
    transLanguage = tar_lang;
    transPtOfSpeech = tar_pos;
    transSubjField = tar_subj;
  }

  public String getCanForm() {return canForm;}
  public String getLanguage() {return language;}
  public String getPtOfSpeech() {return ptOfSpeech;}
  public String getSubjField() {return subjField;}
  public String getTransCanForm() {return transCanForm;}
  public String getTransLanguage() {return transLanguage;}
  public String getTransPtOfSpeech() {return transPtOfSpeech;}
  public String getTransSubjField() {return transSubjField;}

  /**
   * Joins the fields with two spaces in declaration order and ends with one newline, so entries
   * written in sequence come out one per line.
   */
  public String toString()
  {
    return (canForm + "  " + language + "  " + ptOfSpeech + "  " + subjField + "  " + transCanForm
            + "  " + transLanguage + "  " + transPtOfSpeech + "  " + transSubjField) + "\n";
  }
}
