/*
 * Exercises the fixed-cost upload flow end to end as admin. Each test downloads a type's template
 * and builds a workbook with Apache POI. It uploads the workbook and polls the record until
 * processing ends, then checks the listed rows, records and downloads. Random names, year and
 * id-card digits for each test instance let its rows be picked out by keyword and month range
 * among data from other tests and runs. The cases cover listing per type, overwriting on
 * re-upload, failed files and rows, blank rows, numeric text cells, editing and open month ranges.
 */
package cn.zalrotra.discover;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BiConsumer;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.mock.web.MockMultipartFile;

/**
 * JUnit builds a new instance for each test method, so s, year and idCard differ in every test.
 */
class FixedCostTest extends ApiTestBase {

    private String admin;
    /**
     * Appended to both person names, so listing with keyword s finds exactly this test's two
     * people.
     */
    private final String s = unique();
    /**
     * Random year in [1900, 2900), so this test's month range seldom meets rows that other tests
     * wrote.
     */
    private final int year = ThreadLocalRandom.current().nextInt(1900, 2900);
    /**
     * Random value in [1, 999), written as a numeric id-card cell; the listing returns it padded
     * to four digits.
     */
    private final int idCard = ThreadLocalRandom.current().nextInt(1, 999);

    /**
     * Logs in before every test, so each test holds a fresh token.
     */
    @BeforeEach
    void signIn() throws Exception {
        admin = login("admin", "zalrotra");
    }

    private List<String> template(String type) throws Exception {
        // The first row of a template is its header, so this returns the column names in sheet
        // order.
        return download("template?type=" + type).get(0);
    }

    /**
     * The rows of a workbook downloaded from the given path under "/api/fixed-cost-record/download/".
     */
    private List<List<String>> download(String path) throws Exception {
        byte[] bytes = mvc.perform(get("/api/fixed-cost-record/download/" + path).header("Authorization", "Bearer " + admin))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        List<List<String>> rows = new ArrayList<>();
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(bytes))) {
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                // cell.toString gives POI's text for a cell, so a numeric cell reads as a double,
                // such as "42.0" for 42.
                row.forEach(cell -> cells.add(cell.toString()));
                rows.add(cells);
            }
        }
        return rows;
    }

    /**
     * A workbook with the given columns, two people over two months of the test's year, each amount
     * set to the given value.
     */
    private byte[] workbook(List<String> columns, double amount) throws Exception {
        try (Workbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            Row header = sheet.createRow(0);
            for (int i = 0; i < columns.size(); i++) {
                header.createCell(i).setCellValue(columns.get(i));
            }
            // Data starts below the header. Two people times two months fill rows 1 to 4: rows 1
            // and 2 are 甲 in January and February, rows 3 and 4 are 乙.
            int rowIndex = 1;
            for (String person : List.of("甲" + s, "乙" + s)) {
                // The months use two formats, year-dash-month and the 年/月 form, so the upload must
                // read both as the same kind of month.
                for (String month : List.of(year + "-01", year + "年2月")) {
                    Row row = sheet.createRow(rowIndex++);
                    for (int i = 0; i < columns.size(); i++) {
                        Cell cell = row.createCell(i);
                        switch (columns.get(i)) {
                            case "姓名" -> cell.setCellValue(person);
                            // Written as a number rather than text, so the server must turn a
                            // numeric cell into the padded id-card text.
                            case "身份证后4位数" -> cell.setCellValue(idCard);
                            case "时间" -> cell.setCellValue(month);
                            // The text columns all get "x"; only the amount columns carry the
                            // given value.
                            case "部门", "职位", "项目", "合同编号" -> cell.setCellValue("x");
                            // Every other column is an amount and gets the same value, so any
                            // amount field of a listed row should equal it.
                            default -> cell.setCellValue(amount);
                        }
                    }
                }
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }

    /**
     * Uploads the file and waits until its record leaves the uploaded state.
     */
    private JsonNode upload(String type, byte[] file) throws Exception {
        JsonNode record = json(mvc.perform(multipart("/api/fixed-cost-record/")
                        .file(new MockMultipartFile("file", "data.xlsx", "application/octet-stream", file))
                        .param("type", type).header("Authorization", "Bearer " + admin))
                .andExpect(status().isOk()));
        // Right after upload the record is still in status 1, because processing continues after
        // the response.
        assertThat(record.get("status").asInt()).isEqualTo(1);
        // Polls up to 100 times with 100 ms pauses, about ten seconds, before failing the test.
        for (int i = 0; i < 100; i++) {
            JsonNode current = send(get("/api/fixed-cost-record/status/" + record.get("id").asLong()), admin, null, status().isOk());
            if (current.get("status").asInt() != 1) {
                return current;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("record not processed");
    }

    private JsonNode list(String path, String keyword) throws Exception {
        // size=100 fits every row of the range on one page. start and end cover January and
        // February of the test's year, both months included.
        return send(get("/api/fixed-cost/" + path + "/?size=100&start=" + year + "-01&end=" + year + "-02&keyword=" + keyword), admin, null, status().isOk());
    }

    /**
     * Each case gives the upload type, the list path for that type and a column that its template
     * must contain.
     */
    @ParameterizedTest
    @CsvSource({"salary,salary,基本工资", "allowance,allowance,岗位津贴", "projectCost,project-cost,交通成本",
            "commission,commission,提成", "performanceAward,performance-award,绩效奖金"})
    void uploadedTemplateRowsAreListedPerType(String type, String path, String column) throws Exception {
        List<String> columns = template(type);
        assertThat(columns).contains("时间", "身份证后4位数", "姓名", column);

        JsonNode record = upload(type, workbook(columns, 100));
        // Status 3 is the finished state, so every row of the file was accepted.
        assertThat(record.get("status").asInt()).isEqualTo(3);

        JsonNode byName = list(path, s);
        // Two people times two months gives 4 rows.
        assertThat(byName.get("totalElements").asInt()).isEqualTo(4);
        // %04d pads the number to four digits, so 7 becomes "0007", the form the listing returns.
        String padded = String.format("%04d", idCard);
        byName.get("content").forEach(row -> assertThat(row.get("idCard").asText()).isEqualTo(padded));
        // The keyword here is the last three padded digits, so idCard 42 searches "042". Both
        // people still match, which shows the id-card keyword is matched in part.
        assertThat(list(path, padded.substring(1)).get("content").findValuesAsText("fullName")).contains("甲" + s, "乙" + s);

        JsonNode records = send(get("/api/fixed-cost-record/?size=1000&type=" + type), admin, null, status().isOk());
        // size=1000 makes it likely that the new record is on the first page among records of the
        // same type.
        assertThat(records.get("content").findValuesAsText("id")).contains(record.get("id").asText());
    }

    @Test
    void aSecondUploadOfTheSamePeopleAndMonthsOverwritesTheirRows() throws Exception {
        List<String> columns = template("allowance");
        upload("allowance", workbook(columns, 100));
        // Ids of the rows that the first upload created.
        List<String> ids = list("allowance", s).get("content").findValuesAsText("id");
        upload("allowance", workbook(columns, 555));
        JsonNode rows = list("allowance", s);
        // The same ids after the second upload show the rows were updated in place, not deleted
        // and inserted again.
        assertThat(rows.get("content").findValuesAsText("id")).containsExactlyInAnyOrderElementsOf(ids);
        rows.get("content").forEach(row -> assertThat(row.get("jobAllowance").asDouble()).isEqualTo(555));
    }

    @Test
    void aFileMissingAColumnOrNotAWorkbookLeavesItsRecordFailed() throws Exception {
        List<String> columns = new ArrayList<>(template("commission"));
        // Dropping the column from the list removes it from both the header and the data, so the
        // file lacks a required column.
        columns.remove("提成");
        JsonNode missing = upload("commission", workbook(columns, 1));
        // -2 is the failed state, and the message names the missing column.
        assertThat(missing.get("status").asInt()).isEqualTo(-2);
        assertThat(missing.get("message").asText()).contains("提成");

        // Plain bytes under an .xlsx name, which POI on the server cannot open as a workbook.
        JsonNode notWorkbook = upload("commission", "not a workbook".getBytes());
        assertThat(notWorkbook.get("status").asInt()).isEqualTo(-2);
        assertThat(notWorkbook.get("message").asText()).contains("文件读取失败");
    }

    /**
     * The commission workbook of the test, changed by the given edit of its first sheet, which is
     * handed the template's columns.
     */
    private byte[] editedWorkbook(BiConsumer<Sheet, List<String>> edit) throws Exception {
        List<String> columns = template("commission");
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(workbook(columns, 100)));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            edit.accept(workbook.getSheetAt(0), columns);
            workbook.write(out);
            return out.toByteArray();
        }
    }

    @Test
    void aRowThatCannotBeSavedFailsTheRecordAndSavesNoRow() throws Exception {
        // Row 4 is 乙's February row, and a 300-character name makes its save fail. The zero total
        // below then shows that the three earlier rows were not kept either, so a file is saved
        // whole or not at all.
        JsonNode record = upload("commission", editedWorkbook((sheet, columns) -> sheet.getRow(4).getCell(columns.indexOf("姓名")).setCellValue("长".repeat(300))));
        assertThat(record.get("status").asInt()).isEqualTo(-2);
        assertThat(record.get("message").asText()).contains("数据保存失败");
        assertThat(list("commission", s).get("totalElements").asInt()).isZero();
    }

    @Test
    void aBlankRowIsSkippedAndNumbersInTextColumnsKeepTheirDigits() throws Exception {
        JsonNode record = upload("commission", editedWorkbook((sheet, columns) -> {
            int code = columns.indexOf("合同编号");
            sheet.forEach(row -> {
                if (row.getRowNum() > 0) {
                    // A number in a text column. The listing must show "20240001", not the double
                    // text "2.0240001E7".
                    row.getCell(code).setCellValue(20240001);
                }
            });
            // Moves rows 2 to 4 down by one, leaving row 2 empty between the first data row and
            // the rest; the upload must skip it and still keep four rows.
            sheet.shiftRows(2, sheet.getLastRowNum(), 1);
        }));
        assertThat(record.get("status").asInt()).isEqualTo(3);
        assertThat(list("commission", s).get("content").findValuesAsText("contractCode")).hasSize(4).containsOnly("20240001");
    }

    @Test
    void aRowIsEditedAndDownloadedWithinTheFilters() throws Exception {
        upload("commission", workbook(template("commission"), 100));
        // The first listed row of 甲 is taken as it comes back, so every field it holds is sent
        // again with the edit.
        ObjectNode row = (ObjectNode) list("commission", "甲" + s).get("content").get(0);
        row.put("commission", 42).put("contractCode", "C-" + s);
        // The edited row goes as raw JSON text, which send passes on unchanged.
        send(put("/api/fixed-cost/commission/" + row.get("id").asLong()), admin, row.toString(), status().isOk());
        // An id that matches no row answers 404.
        send(put("/api/fixed-cost/commission/999999999"), admin, row.toString(), status().isNotFound());

        // Keyword and both month bounds apply to the download too, giving the header plus 甲's two
        // rows, 3 rows in all.
        List<List<String>> rows = download("?type=commission&keyword=甲" + s + "&start=" + year + "-01&end=" + year + "-02");
        assertThat(rows).hasSize(3);
        assertThat(rows.get(0)).contains("合同编号", "提成");
        // The numeric 42 comes back as "42.0" through cell.toString, and the keyword filter leaves
        // out 乙's rows.
        assertThat(rows.toString()).contains("C-" + s, "42.0").doesNotContain("乙" + s);
    }

    @Test
    void aMissingMonthBoundLeavesThatSideOpen() throws Exception {
        upload("salary", workbook(template("salary"), 100));
        // With no start or end, both sides are open. sort=id,desc with size=4 takes the four
        // newest rows, which the test expects to be its own upload.
        JsonNode all = send(get("/api/fixed-cost/salary/?size=4&sort=id,desc"), admin, null, status().isOk());
        assertThat(all.get("content").findValuesAsText("fullName")).containsOnly("甲" + s, "乙" + s).hasSize(4);
        JsonNode person = send(get("/api/fixed-cost/salary/?keyword=甲" + s), admin, null, status().isOk());
        // time comes back as year-month text, one entry for each of 甲's two months.
        assertThat(person.get("content").findValuesAsText("time")).containsExactlyInAnyOrder(year + "-01", year + "-02");
        JsonNode fromStart = send(get("/api/fixed-cost/salary/?keyword=" + s + "&start=" + year + "-02"), admin, null, status().isOk());
        // With only start set to February, the January rows drop while the open end keeps both
        // people's February rows.
        assertThat(fromStart.get("content").findValuesAsText("time")).containsExactly(year + "-02", year + "-02");

        List<List<String>> rows = download("?type=salary&keyword=甲" + s);
        // The header plus 甲's two rows, since no month bound limits the download.
        assertThat(rows).hasSize(3);
        assertThat(rows.subList(1, 3)).allSatisfy(row -> assertThat(row).contains("甲" + s));
    }
}
