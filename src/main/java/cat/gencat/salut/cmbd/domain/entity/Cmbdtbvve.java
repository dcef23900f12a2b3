/*
 * Holds one CMBDTBVVE row as a serializable bean, so it can be a value in the Serializable map
 * that SqlVveMapDataLoader fills. Six text fields are followed by five Integer fields and then
 * four more text fields. Every field starts null and changes only through its setter, and toString
 * prints all of them.
 */
package cat.gencat.salut.cmbd.domain.entity;

import java.io.Serializable;

public class Cmbdtbvve implements Serializable {

    /**
     * The value is fixed at 1L so that serialized copies still deserialize after compatible field
     * changes. Changing the number makes copies stored earlier unreadable.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Fields are declared in the same order that makeObject fills them and toString prints them.
     */
    private String vveAda;

    private String varCod;

    private String valCod;

    private String errCod;

    private String vveTrg;

    private String vveAbm;

    /**
     * The numeric fields are Integer wrappers rather than int because the loader fills them from
     * get, which returns null for a SQL NULL column.
     */
    private Integer vveOrd;

    private Integer vvePrp;

    private Integer vveEst;

    private Integer vveAge;

    private Integer vveGra;

    private String vvePar;

    private String vveDes;

    private String vveExp;

    private String vveGru;

	public String getVveAda() {
		return vveAda;
	}

	public void setVveAda(String vveAda) {
		this.vveAda = vveAda;
	}

	public String getVarCod() {
		return varCod;
	}

	public void setVarCod(String varCod) {
		this.varCod = varCod;
	}

	public String getValCod() {
		return valCod;
	}

	public void setValCod(String valCod) {
		this.valCod = valCod;
	}

	public String getErrCod() {
		return errCod;
	}

	public void setErrCod(String errCod) {
		this.errCod = errCod;
	}

	public String getVveTrg() {
		return vveTrg;
	}

	public void setVveTrg(String vveTrg) {
		this.vveTrg = vveTrg;
	}

	public String getVveAbm() {
		return vveAbm;
	}

	public void setVveAbm(String vveAbm) {
		this.vveAbm = vveAbm;
	}

	public Integer getVveOrd() {
		return vveOrd;
	}

	public void setVveOrd(Integer vveOrd) {
		this.vveOrd = vveOrd;
	}

	public Integer getVvePrp() {
		return vvePrp;
	}

	public void setVvePrp(Integer vvePrp) {
		this.vvePrp = vvePrp;
	}

	public Integer getVveEst() {
		return vveEst;
	}

	public void setVveEst(Integer vveEst) {
		this.vveEst = vveEst;
	}

	public Integer getVveAge() {
		return vveAge;
	}

	public void setVveAge(Integer vveAge) {
		this.vveAge = vveAge;
	}

	public Integer getVveGra() {
		return vveGra;
	}

	public void setVveGra(Integer vveGra) {
		this.vveGra = vveGra;
	}

	public String getVvePar() {
		return vvePar;
	}

	public void setVvePar(String vvePar) {
		this.vvePar = vvePar;
	}

	public String getVveDes() {
		return vveDes;
	}

	public void setVveDes(String vveDes) {
		this.vveDes = vveDes;
	}

	public String getVveExp() {
		return vveExp;
	}

	public void setVveExp(String vveExp) {
		this.vveExp = vveExp;
	}

	public String getVveGru() {
		return vveGru;
	}

	public void setVveGru(String vveGru) {
		this.vveGru = vveGru;
	}
	
    @Override
    public String toString() {
        // Each field is written as name=value followed by a comma, including the last one, and a
        // null field appears as the text "null". For example, a bean with only vveAda set to "X"
        // prints text that begins "vveAda=X,varCod=null," and ends "vveGru=null,".
        StringBuffer ret = new StringBuffer();

        ret.append("vveAda").append("=").append(this.vveAda).append(",");
        ret.append("varCod").append("=").append(this.varCod).append(",");
        ret.append("valCod").append("=").append(this.valCod).append(",");
        ret.append("errCod").append("=").append(this.errCod).append(",");
        ret.append("vveTrg").append("=").append(this.vveTrg).append(",");
        ret.append("vveAbm").append("=").append(this.vveAbm).append(",");
        ret.append("vveOrd").append("=").append(this.vveOrd).append(",");
        ret.append("vvePrp").append("=").append(this.vvePrp).append(",");
        ret.append("vveEst").append("=").append(this.vveEst).append(",");
        ret.append("vveAge").append("=").append(this.vveAge).append(",");
        ret.append("vveGra").append("=").append(this.vveGra).append(",");
        ret.append("vvePar").append("=").append(this.vvePar).append(",");
        ret.append("vveDes").append("=").append(this.vveDes).append(",");
        ret.append("vveExp").append("=").append(this.vveExp).append(",");
        ret.append("vveGru").append("=").append(this.vveGru).append(",");

        return ret.toString();
    }
}
