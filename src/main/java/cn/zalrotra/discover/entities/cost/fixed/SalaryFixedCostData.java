/*
 * Holds one row of salary cost data as a JPA entity. Each field keeps one earnings, allowance,
 * deduction or employer-contribution amount, and MappingField ties it to a Chinese label, such as
 * 基本工资 for basicSalary. The getters and chaining setters neither validate nor compute anything, so
 * any totals or net pay are derived by callers. Amounts are boxed Doubles, so a missing value
 * stays null rather than becoming 0.
 */
package cn.zalrotra.discover.entities.cost.fixed;

import cn.zalrotra.discover.common.annotation.MappingField;

import jakarta.persistence.Entity;

@Entity
public class SalaryFixedCostData extends BaseFixedCostDataEntity {

    // 薪酬字段
    @MappingField("部门")
    private String department;

    /**
     * Title is free text, like department, and neither is checked against any list, so a spelling
     * variant is stored as a distinct value.
     */
    @MappingField("职位")
    private String title;

    /**
     * Basic, job and performance salary are kept exactly as given, with no rounding, so a source
     * value of 8000.5 is stored as 8000.5 in double precision.
     */
    @MappingField("基本工资")
    private Double basicSalary;

    @MappingField("岗位工资")
    private Double jobSalary;

    @MappingField("绩效工资")
    private Double performanceSalary;

    /**
     * The confidentiality fee and the allowances below it are separate nullable columns, so an
     * absent item reads back as null, not 0.
     */
    @MappingField("保密费")
    private Double confidentialityFee;

    @MappingField("外勤补贴")
    private Double fieldServiceAllowance;

    @MappingField("司龄补贴")
    private Double seniorityAllowance;

    @MappingField("岗位津贴")
    private Double jobAllowance;

    /**
     * The performance bonus is its own column, apart from performanceSalary, so the labels 绩效工资
     * and 绩效奖金 map to different values.
     */
    @MappingField("绩效奖金")
    private Double performanceBonus;

    @MappingField("餐贴")
    private Double mealAllowance;

    @MappingField("通讯补贴")
    private Double communicationAllowance;

    @MappingField("笔记本电脑补贴")
    private Double laptopAllowance;

    @MappingField("出差补贴")
    private Double tripAllowance;

    /**
     * The field other takes whatever the label 其他 carries, and its sign is not checked.
     */
    @MappingField("其他")
    private Double other;

    /**
     * The three deductions are stored with no sign rule, so whoever totals the row decides whether
     * a stored 200 is subtracted.
     */
    @MappingField("病假扣款")
    private Double sickLeaveDeduction;

    @MappingField("事假扣款")
    private Double personalLeaveDeduction;

    @MappingField("旷工扣款")
    private Double absenteeismDeduction;

    /**
     * The employer's share of social insurance and housing fund is held as one total, not split by
     * item.
     */
    @MappingField("五险一金公司部分总额")
    private Double insurances;

    /**
     * Getters return the boxed values, so adding a null mealAllowance to a double throws
     * NullPointerException on unboxing.
     */
    public String getDepartment() {
        return department;
    }

    public String getTitle() {
        return title;
    }

    public Double getBasicSalary() {
        return basicSalary;
    }

    public Double getJobSalary() {
        return jobSalary;
    }

    public Double getPerformanceSalary() {
        return performanceSalary;
    }

    public Double getConfidentialityFee() {
        return confidentialityFee;
    }

    public Double getFieldServiceAllowance() {
        return fieldServiceAllowance;
    }

    public Double getSeniorityAllowance() {
        return seniorityAllowance;
    }

    public Double getJobAllowance() {
        return jobAllowance;
    }

    public Double getPerformanceBonus() {
        return performanceBonus;
    }

    public Double getMealAllowance() {
        return mealAllowance;
    }

    public Double getCommunicationAllowance() {
        return communicationAllowance;
    }

    public Double getLaptopAllowance() {
        return laptopAllowance;
    }

    public Double getTripAllowance() {
        return tripAllowance;
    }

    public Double getOther() {
        return other;
    }

    public Double getSickLeaveDeduction() {
        return sickLeaveDeduction;
    }

    public Double getPersonalLeaveDeduction() {
        return personalLeaveDeduction;
    }

    public Double getAbsenteeismDeduction() {
        return absenteeismDeduction;
    }

    public Double getInsurances() {
        return insurances;
    }

    /**
     * Each setter assigns its field and returns this, so a row can be built in one chain such as
     * setDepartment(d).setBasicSalary(8000.0).
     */
    public SalaryFixedCostData setDepartment(final String department) {
        this.department = department;
        return this;
    }

    public SalaryFixedCostData setTitle(final String title) {
        this.title = title;
        return this;
    }

    public SalaryFixedCostData setBasicSalary(final Double basicSalary) {
        this.basicSalary = basicSalary;
        return this;
    }

    public SalaryFixedCostData setJobSalary(final Double jobSalary) {
        this.jobSalary = jobSalary;
        return this;
    }

    public SalaryFixedCostData setPerformanceSalary(final Double performanceSalary) {
        this.performanceSalary = performanceSalary;
        return this;
    }

    public SalaryFixedCostData setConfidentialityFee(final Double confidentialityFee) {
        this.confidentialityFee = confidentialityFee;
        return this;
    }

    public SalaryFixedCostData setFieldServiceAllowance(final Double fieldServiceAllowance) {
        this.fieldServiceAllowance = fieldServiceAllowance;
        return this;
    }

    public SalaryFixedCostData setSeniorityAllowance(final Double seniorityAllowance) {
        this.seniorityAllowance = seniorityAllowance;
        return this;
    }

    public SalaryFixedCostData setJobAllowance(final Double jobAllowance) {
        this.jobAllowance = jobAllowance;
        return this;
    }

    public SalaryFixedCostData setPerformanceBonus(final Double performanceBonus) {
        this.performanceBonus = performanceBonus;
        return this;
    }

    public SalaryFixedCostData setMealAllowance(final Double mealAllowance) {
        this.mealAllowance = mealAllowance;
        return this;
    }

    public SalaryFixedCostData setCommunicationAllowance(final Double communicationAllowance) {
        this.communicationAllowance = communicationAllowance;
        return this;
    }

    public SalaryFixedCostData setLaptopAllowance(final Double laptopAllowance) {
        this.laptopAllowance = laptopAllowance;
        return this;
    }

    public SalaryFixedCostData setTripAllowance(final Double tripAllowance) {
        this.tripAllowance = tripAllowance;
        return this;
    }

    public SalaryFixedCostData setOther(final Double other) {
        this.other = other;
        return this;
    }

    public SalaryFixedCostData setSickLeaveDeduction(final Double sickLeaveDeduction) {
        this.sickLeaveDeduction = sickLeaveDeduction;
        return this;
    }

    public SalaryFixedCostData setPersonalLeaveDeduction(final Double personalLeaveDeduction) {
        this.personalLeaveDeduction = personalLeaveDeduction;
        return this;
    }

    public SalaryFixedCostData setAbsenteeismDeduction(final Double absenteeismDeduction) {
        this.absenteeismDeduction = absenteeismDeduction;
        return this;
    }

    public SalaryFixedCostData setInsurances(final Double insurances) {
        this.insurances = insurances;
        return this;
    }

}
