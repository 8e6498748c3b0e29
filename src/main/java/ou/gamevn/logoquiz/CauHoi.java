/*
 * Holds one question record in public fields: fourteen dapana slots, dapandung, dapancuoicung, the
 * int soltb, and the hinhanh and mota strings. They are filled either field by field after the
 * empty constructor or all at once by the full one.
 */
package ou.gamevn.logoquiz;

public class CauHoi {
	 public int _id;
	 public String dapana1;
	 public String dapana2;
	 public String dapana3;
	 public String dapana4;
	 public String dapana5;
	 public String dapana6;
	 public String dapana7;
	 public String dapana8;
	 public String dapana9;
	 public String dapana10;
	 public String dapana11;
	 public String dapana12;
	 public String dapana13;
	 public String dapana14;
	 public String dapandung;
	 public String dapancuoicung;
	 public int soltb;
	 public String hinhanh,mota;
	 //Khỏi tạo
	 public CauHoi(){}
/**
 * Arguments are copied to fields strictly by position, so swapping two String arguments at a call
 * site compiles silently and just swaps those fields.
 */
public CauHoi(int id,String a1,String a2,String a3,String a4,String a5,
			  String a6,String a7,String a8,String a9,String a10,
			  String a11,String a12,String a13,String a14,String dung
			  ,String dapancc,int sltb,String anh,String mt)
{
	 this._id=id;
	 this.dapana1=a1;
	 this.dapana2=a2;
	 this.dapana3=a3;
	 this.dapana4=a4;
	 this.dapana5=a5;
	 this.dapana6=a6;
	 this.dapana7=a7;
	 this.dapana8=a8;
	 this.dapana9=a9;
	 this.dapana10=a10;
	 this.dapana11=a11;
	 this.dapana12=a12;
	 this.dapana13=a13;
	 this.dapana14=a14;
	 this.dapandung=dung;
	 this.dapancuoicung=dapancc;
	 this.soltb=sltb;
	 this.hinhanh=anh;
	 this.mota=mt;
}
}
