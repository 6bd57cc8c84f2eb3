/*
 * Plain holder for one colour code and its integer sort value; no setter checks or orders
 * anything, so ordering is left to whoever reads sort.
 */
package t.lib;

/**
 * A row of t_lib_Sort: the display order of a colour code.
 */
public class Sort {
    private int id;
    private String code;
    private int sort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
