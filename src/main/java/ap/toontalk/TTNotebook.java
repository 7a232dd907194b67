package ap.toontalk;

/**
 * A notebook of pages 1 to n. Something dropped on it goes on its first empty page, unless it
 * is read-only.
 */
public class TTNotebook extends TTObject {

    TTObject[] pages;

    public TTNotebook(int page_count) {
	pages = new TTObject[page_count+1]; // page 0 is not used
	initialize();
    }

    protected void initialize() {
	for (int i = 1; i < pages.length; i++)
	    pages[i] = TT.NOTHING;
    }

    public void setPage(int page_number, TTObject contents) {
	pages[page_number] = contents;
    }

    public TTObject page(int page_number) {
	return pages[page_number];
    }

    protected boolean isReadOnly() {
	return false;
    }

    public TTObject gets(TTObject dropped) throws TTException {
	if (isReadOnly())
	    return this;
	for (int i = 1; i < pages.length; i++)
	    if (pages[i].isNothing()) {
		pages[i] = dropped;
		break;
	    }
	return this;
    }
}
