-- Reference rows the sample data names: the sync links projects and contracts to them by name
-- (and department) and fails where one is missing. Safe to run again.
INSERT INTO hospital (name) SELECT '第一人民医院' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM hospital WHERE name = '第一人民医院');
INSERT INTO hospital (name) SELECT '中心医院' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM hospital WHERE name = '中心医院');
INSERT INTO delivery_area (name, department) SELECT '华东区', '交付一部' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM delivery_area WHERE name = '华东区' AND department = '交付一部');
INSERT INTO delivery_area (name, department) SELECT '华南区', '交付二部' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM delivery_area WHERE name = '华南区' AND department = '交付二部');
INSERT INTO sale_area (name, department) SELECT '华南区', '销售二部' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sale_area WHERE name = '华南区' AND department = '销售二部');
INSERT INTO sale_area (name, department) SELECT '华北区', '销售一部' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM sale_area WHERE name = '华北区' AND department = '销售一部');
INSERT INTO client (name) SELECT '第一人民医院' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM client WHERE name = '第一人民医院');
INSERT INTO client (name) SELECT '中心医院' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM client WHERE name = '中心医院');
