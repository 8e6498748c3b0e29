/*
 * Holds one player's id, first name, score and question count, filled by either constructor.
 */
package ou.gamevn.logoquiz;

public class MyUser {

	public String Id;
	public String FirstName;
	public int Score;
	public int Cauhoi;
	public MyUser()
	{
		
	}
	public MyUser( String id,String firstname, int score,int cauhoi)
	{
		
		Id = id;
		FirstName = firstname;
		Score=score;
		Cauhoi=cauhoi;
		
	}
}
