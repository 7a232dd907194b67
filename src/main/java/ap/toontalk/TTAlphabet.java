package ap.toontalk;

public class TTAlphabet {

    /**
     * The letter that many steps on, wrapping within a to z or A to Z; a negative count steps
     * back. Other characters move by their code.
     */
    public static char nextLetter(char letter, int steps) {
	char first;
	if (letter >= 'a' && letter <= 'z')
	    first = 'a';
	else if (letter >= 'A' && letter <= 'Z')
	    first = 'A';
	else
	    return (char) (letter+steps);
	int place = (letter-first+steps)%26;
	if (place < 0)
	    place += 26;
	return (char) (first+place);
    }
}
