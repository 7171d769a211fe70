/*
 * Stores one contract's execution record, keyed by the source contractId, with MappingField naming
 * the source field for most columns. The scalar fields cover the contract itself, its tender, bid
 * and award milestones, and its bid and performance securities. Clients and sale areas are linked
 * through two join tables. Fields without a MappingField entry, such as the milestone times and
 * file counts, carry no source name. Setters return this for chaining and store their arguments as
 * given.
 */
package cn.zalrotra.discover.entities.cost.project.contract;

import cn.zalrotra.discover.common.annotation.MappingField;
import cn.zalrotra.discover.entities.cost.project.BaseSyncEntity;
import cn.zalrotra.discover.entities.cost.project.common.Client;
import cn.zalrotra.discover.entities.cost.project.common.SaleArea;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.hibernate.annotations.Comment;

@Entity
public class ContractExecutionData extends BaseSyncEntity {

    /**
     * The source contractId becomes the primary key; it is not generated.
     */
    @Id
    @MappingField("contractId")
    private Long id;

    /**
     * Holds the id of the associated main contract as a plain Long, not as a relation, so JPA
     * declares no foreign key for it.
     */
    @MappingField("relatedContractId")
    @Comment("关联的主合同id")
    private Long relatedId;

    @Comment("合同编码")
    @MappingField("contractCode")
    private String code;

    /**
     * The sign time is kept as the source string, not as a Date, so no parsing or time zone is
     * applied and string comparisons are lexical.
     */
    @Comment("合同签约时间")
    @MappingField("contractTime")
    private String signTime;

    /**
     * The contract amount is a BigDecimal, which keeps decimals exact, while the other money
     * fields are Double. For example, 0.1 + 0.2 is exactly 0.3 as a BigDecimal but
     * 0.30000000000000004 as a double.
     */
    @Comment("合同金额")
    @MappingField("contractAmount")
    private BigDecimal amount;

    /**
     * Clients link through contract_client, where contract_id holds this row's id (the source
     * contractId) and client_id holds a Client id. MappingField marks clientName with ignore =
     * true, unlike the scalar fields.
     */
    @Comment("客户名称")
    @ManyToMany
    @JoinTable(name = "contract_client", joinColumns = @JoinColumn(name = "contract_id"), inverseJoinColumns = @JoinColumn(name = "client_id"))
    @MappingField(value = "clientName", ignore = true)
    private List<Client> client;

    /**
     * Same shape as client: each contract_sale_area row pairs contract_id with sale_area_id.
     */
    @Comment("商务区域")
    @ManyToMany
    @JoinTable(name = "contract_sale_area", joinColumns = @JoinColumn(name = "contract_id"), inverseJoinColumns = @JoinColumn(name = "sale_area_id"))
    @MappingField(value = "saleArea", ignore = true)
    private List<SaleArea> saleArea;

    @Comment("投标保证金")
    @MappingField("bidSecurity")
    private Double bidSecurityAmount;

    /**
     * The returned flags are boxed Booleans, so null stays distinct from false.
     */
    @Comment("投标保证金是否收回")
    @MappingField("isBidSecurityReturned")
    private Boolean bidSecurityReturned;

    /**
     * The bid service fee has no MappingField entry, unlike the securities around it.
     */
    @Comment("投标服务费")
    private Double bidServiceFee;

    @Comment("投保证金责任人")
    @MappingField("bidSecurityResponsible")
    private String bidSecurityResponsiblePerson;

    @Comment("招标时间")
    private Date tenderTime;

    /**
     * File counts are primitive ints, so they start at 0 and can never be null, which means 0
     * cannot tell "no files" apart from "not counted".
     */
    @Comment("招标文件个数")
    private int tenderFileCount;

    @Comment("投标时间")
    private Date bidTime;

    @Comment("投标文件个数")
    private int bidFileCount;

    @Comment("中标时间")
    private Date awardTime;

    @Comment("中标文件个数")
    private int awardFileCount;

    /**
     * The performance security mirrors the bid security trio of amount, returned flag and
     * responsible person, each mapped to its own source name.
     */
    @Comment("履约保证金")
    @MappingField("performanceSecurity")
    private Double performanceSecurityAmount;

    @Comment("履约保证金是否收回")
    @MappingField("isPerformanceSecurityReturned")
    private Boolean performanceSecurityReturned;

    @Comment("履约保证金责任人（商务）")
    @MappingField("performanceSecurityResponsible")
    private String performanceSecurityResponsiblePerson;

    /**
     * responsiblePerson is apart from the two security-specific responsible fields and has no
     * MappingField entry.
     */
    @Comment("责任人")
    private String responsiblePerson;

    /**
     * The server and API amounts have no MappingField entry.
     */
    @Comment("服务器金额")
    private Double serverAmount;

    @Comment("接口金额")
    private Double apiAmount;

    public Long getId() {
        return id;
    }

    public Long getRelatedId() {
        return relatedId;
    }

    public String getCode() {
        return code;
    }

    public String getSignTime() {
        return signTime;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public List<Client> getClient() {
        return client;
    }

    public List<SaleArea> getSaleArea() {
        return saleArea;
    }

    public Double getBidSecurityAmount() {
        return bidSecurityAmount;
    }

    public Boolean getBidSecurityReturned() {
        return bidSecurityReturned;
    }

    public Double getBidServiceFee() {
        return bidServiceFee;
    }

    public String getBidSecurityResponsiblePerson() {
        return bidSecurityResponsiblePerson;
    }

    public Date getTenderTime() {
        return tenderTime;
    }

    public int getTenderFileCount() {
        return tenderFileCount;
    }

    public Date getBidTime() {
        return bidTime;
    }

    public int getBidFileCount() {
        return bidFileCount;
    }

    public Date getAwardTime() {
        return awardTime;
    }

    public int getAwardFileCount() {
        return awardFileCount;
    }

    public Double getPerformanceSecurityAmount() {
        return performanceSecurityAmount;
    }

    public Boolean getPerformanceSecurityReturned() {
        return performanceSecurityReturned;
    }

    public String getPerformanceSecurityResponsiblePerson() {
        return performanceSecurityResponsiblePerson;
    }

    public String getResponsiblePerson() {
        return responsiblePerson;
    }

    public Double getServerAmount() {
        return serverAmount;
    }

    public Double getApiAmount() {
        return apiAmount;
    }

    /**
     * The id must be set before persisting because nothing generates it, and reusing a source
     * contractId targets the same primary key.
     */
    public ContractExecutionData setId(final Long id) {
        this.id = id;
        return this;
    }

    public ContractExecutionData setRelatedId(final Long relatedId) {
        this.relatedId = relatedId;
        return this;
    }

    public ContractExecutionData setCode(final String code) {
        this.code = code;
        return this;
    }

    public ContractExecutionData setSignTime(final String signTime) {
        this.signTime = signTime;
        return this;
    }

    public ContractExecutionData setAmount(final BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    /**
     * Stores the passed list itself, not a copy. As the owning side of the join, its contents
     * determine the join table rows when the entity is saved.
     */
    public ContractExecutionData setClient(final List<Client> client) {
        this.client = client;
        return this;
    }

    public ContractExecutionData setSaleArea(final List<SaleArea> saleArea) {
        this.saleArea = saleArea;
        return this;
    }

    public ContractExecutionData setBidSecurityAmount(final Double bidSecurityAmount) {
        this.bidSecurityAmount = bidSecurityAmount;
        return this;
    }

    public ContractExecutionData setBidSecurityReturned(final Boolean bidSecurityReturned) {
        this.bidSecurityReturned = bidSecurityReturned;
        return this;
    }

    public ContractExecutionData setBidServiceFee(final Double bidServiceFee) {
        this.bidServiceFee = bidServiceFee;
        return this;
    }

    public ContractExecutionData setBidSecurityResponsiblePerson(final String bidSecurityResponsiblePerson) {
        this.bidSecurityResponsiblePerson = bidSecurityResponsiblePerson;
        return this;
    }

    public ContractExecutionData setTenderTime(final Date tenderTime) {
        this.tenderTime = tenderTime;
        return this;
    }

    public ContractExecutionData setTenderFileCount(final int tenderFileCount) {
        this.tenderFileCount = tenderFileCount;
        return this;
    }

    public ContractExecutionData setBidTime(final Date bidTime) {
        this.bidTime = bidTime;
        return this;
    }

    public ContractExecutionData setBidFileCount(final int bidFileCount) {
        this.bidFileCount = bidFileCount;
        return this;
    }

    public ContractExecutionData setAwardTime(final Date awardTime) {
        this.awardTime = awardTime;
        return this;
    }

    public ContractExecutionData setAwardFileCount(final int awardFileCount) {
        this.awardFileCount = awardFileCount;
        return this;
    }

    public ContractExecutionData setPerformanceSecurityAmount(final Double performanceSecurityAmount) {
        this.performanceSecurityAmount = performanceSecurityAmount;
        return this;
    }

    public ContractExecutionData setPerformanceSecurityReturned(final Boolean performanceSecurityReturned) {
        this.performanceSecurityReturned = performanceSecurityReturned;
        return this;
    }

    public ContractExecutionData setPerformanceSecurityResponsiblePerson(final String performanceSecurityResponsiblePerson) {
        this.performanceSecurityResponsiblePerson = performanceSecurityResponsiblePerson;
        return this;
    }

    public ContractExecutionData setResponsiblePerson(final String responsiblePerson) {
        this.responsiblePerson = responsiblePerson;
        return this;
    }

    public ContractExecutionData setServerAmount(final Double serverAmount) {
        this.serverAmount = serverAmount;
        return this;
    }

    public ContractExecutionData setApiAmount(final Double apiAmount) {
        this.apiAmount = apiAmount;
        return this;
    }
}
